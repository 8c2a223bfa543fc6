/*
 * Wires the library's FreeMarker configurer, rich view class, exception resolver, a custom
 * directive and an auto-import provider into one Spring MVC configuration. The test context uses
 * this configuration, and main also serves it on embedded Jetty. main builds a web application
 * context from this class and hands it to a DispatcherServlet mapped at the root of the /demo
 * context path. Requests to page render page.ftl through RichFreeMarkerView, while exceptions from
 * the controller go to the custom resolver.
 */
package com.ralvalor.platform.web.example;

import com.ralvalor.platform.core.spring.SpringBeanUtil;
import com.ralvalor.platform.web.freemarker.PlatformFreeMarkerConfigurer;
import com.ralvalor.platform.web.freemarker.template.FreemarkerTemplateModel;
import com.ralvalor.platform.web.springmvc.CustomHandlerExceptionResolver;
import com.ralvalor.platform.web.springmvc.IAutoImportFtlProvider;
import com.ralvalor.platform.web.springmvc.RichFreeMarkerView;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateScalarModel;
import freemarker.template.utility.StringUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

/**
 * 示例应用: 在内嵌Jetty上以Spring MVC装配本库的各个类, 端口取自系统属性port(默认8080)
 * 
 */
@Configuration
@EnableWebMvc
public class ExampleApp {

	public static void main(String[] args) throws Exception {
		// The context is not refreshed here, because DispatcherServlet refreshes it when the
		// servlet initialises.
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		context.register(ExampleApp.class);
		ServletContextHandler handler = new ServletContextHandler();
		handler.setContextPath("/demo");
		handler.addServlet(new ServletHolder(new DispatcherServlet(context)), "/");
		Server server = new Server(Integer.getInteger("port", 8080));
		server.setHandler(handler);
		server.start();
		// join blocks the main thread until the server stops.
		server.join();
	}

	@Bean
	public SpringBeanUtil springBeanUtil() {
		return new SpringBeanUtil();
	}

	/**
	 * DependsOn forces springBeanUtil to be created first, so its static context is already set
	 * before the configurer is built.
	 */
	@Bean
	@DependsOn("springBeanUtil")
	public PlatformFreeMarkerConfigurer freeMarkerConfigurer() {
		PlatformFreeMarkerConfigurer configurer = new PlatformFreeMarkerConfigurer();
		configurer.setDefaultEncoding("UTF-8");
		return configurer;
	}

	@Bean
	public FreeMarkerViewResolver freeMarkerViewResolver() {
		// With an empty prefix and a .ftl suffix, the view name page maps to the template
		// page.ftl.
		FreeMarkerViewResolver resolver = new FreeMarkerViewResolver("", ".ftl");
		// Every view this resolver creates uses RichFreeMarkerView instead of the default
		// FreeMarkerView.
		resolver.setViewClass(RichFreeMarkerView.class);
		resolver.setContentType("text/html;charset=UTF-8");
		return resolver;
	}

	@Bean
	public CustomHandlerExceptionResolver customHandlerExceptionResolver() {
		return new CustomHandlerExceptionResolver();
	}

	@Bean
	public ExampleController exampleController() {
		return new ExampleController();
	}

	@Bean
	public FreemarkerTemplateModel upperDirective() {
		return new FreemarkerTemplateModel() {
			@Override
			public String getName() {
				return "upper";
			}

			@SuppressWarnings("rawtypes")
			@Override
			public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body)
					throws TemplateException, IOException {
				// The text parameter is read as a scalar and uppercased before XHTML escaping, so
				// hello is written as HELLO and characters such as < become entities.
				String text = ((TemplateScalarModel) params.get("text")).getAsString();
				env.getOut().write(StringUtil.XHTMLEnc(text.toUpperCase()));
			}
		};
	}

	@Bean
	public IAutoImportFtlProvider demoFtlProvider() {
		// The single entry site=Demo is what the page shows as Demo.
		return new FtlProvider(Collections.<String, Object>singletonMap("site", "Demo"), "demo", "example/macros.ftl");
	}

	/**
	 * 由构造参数给出命名空间、模板和参数的自动引入模板提供者
	 */
	public static class FtlProvider implements IAutoImportFtlProvider {

		/**
		 * All three values are stored and returned exactly as given, nulls included, with no
		 * validation here.
		 */
		private final Map<String, Object> params;

		private final String nameSpace;

		private final String template;

		public FtlProvider(Map<String, Object> params, String nameSpace, String template) {
			this.params = params;
			this.nameSpace = nameSpace;
			this.template = template;
		}

		@Override
		public Map<String, Object> getParams() {
			return params;
		}

		@Override
		public String getNameSpace() {
			return nameSpace;
		}

		@Override
		public String getTemplate() {
			return template;
		}
	}
}
