/*
 * Boots the example application's configuration in a mock web context, adds two providers with
 * blank values, and sends requests through MockMvc. The tests check template loading from jars,
 * custom directives, auto-imported macros with their parameters, page attributes, and how
 * exceptions are rendered. Every request is sent under the /demo context path, and the assertions
 * look only at the response body.
 */
package com.ralvalor.platform.web;

import static org.hamcrest.CoreMatchers.allOf;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.ralvalor.platform.web.example.ExampleApp;
import com.ralvalor.platform.web.springmvc.IAutoImportFtlProvider;

import org.hamcrest.Matcher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfig;

/**
 * 通过示例应用的配置检查本库的各项功能
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = { ExampleApp.class, PlatformWebTest.SkippedProviders.class })
public class PlatformWebTest {

	/** 参数为null、命名空间或模板为空的提供者: 配置时应跳过, 否则启动或渲染失败 */
	@Configuration
	static class SkippedProviders {
		@Bean
		public IAutoImportFtlProvider blankNameSpace() {
			// The namespace is a single space, the parameters are null, and the template name
			// points at a file that no other bean refers to.
			return new ExampleApp.FtlProvider(null, " ", "missing.ftl");
		}

		@Bean
		public IAutoImportFtlProvider blankTemplate() {
			return new ExampleApp.FtlProvider(null, "missing", " ");
		}
	}

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private FreeMarkerConfig freeMarkerConfig;

	private MockMvc mvc;

	@Before
	public void setUp() {
		// A new MockMvc is built for each test from the shared web context, so requests pass
		// through the full DispatcherServlet setup, including the view and exception resolvers.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private void expect(MockHttpServletRequestBuilder request, Matcher<String> matcher) throws Exception {
		// The /demo context path matches the Jetty handler in ExampleApp, so the request URIs
		// already start with it; the response status is not checked.
		mvc.perform(request.contextPath("/demo")).andExpect(content().string(matcher));
	}

	@Test
	public void loadsTemplatesFromClasspathJars() throws Exception {
		// This passes simply by not throwing, because getTemplate raises an exception when no
		// configured loader finds Spring's bundled spring.ftl.
		freeMarkerConfig.getConfiguration().getTemplate("org/springframework/web/servlet/view/freemarker/spring.ftl");
	}

	@Test
	public void directiveBeansAreRegistered() throws Exception {
		// The upper directive turns the text parameter hello into HELLO, which the page template
		// is expected to wrap in a paragraph.
		expect(get("/demo/page").param("text", "hello"), containsString("<p>HELLO</p>"));
	}

	@Test
	public void providersAreAutoImportedWithTheirParams() throws Exception {
		// Demo comes from the demo provider's site parameter, which shows that its params reached
		// the auto-imported template.
		expect(get("/demo/page"), allOf(containsString("<title>Demo</title>"), containsString("Hello from Demo")));
	}

	@Test
	public void pageSeesBaseThemesAndMoreQueryOpened() throws Exception {
		expect(get("/demo/page"), containsString("base=/demo themes=default moreQueryOpened=</p>"));
		// Without the parameter, moreQueryOpened renders as empty; when set to 1, the value is
		// echoed.
		expect(get("/demo/page").param("moreQueryOpened", "1"), containsString("moreQueryOpened=1</p>"));
	}

	@Test
	public void unknownExceptionIsWrappedOnThePlainPage() throws Exception {
		// An IllegalStateException is not a ServiceException, so it is expected under the generic
		// message with code 0x14040000, inside a full HTML page that shows its cause.
		expect(get("/demo/fail"), allOf(containsString("<html>"), containsString("未知异常 (0x14040000)"),
				containsString("Caused by: java.lang.IllegalStateException: example failure")));
	}

	@Test
	public void ajaxAndFlashRequestsGetTheFragment() throws Exception {
		// Both the XMLHttpRequest header and a Flash version header are expected to produce output
		// without the html wrapper.
		Matcher<String> fragment = allOf(not(containsString("<html>")), containsString("未知异常 (0x14040000)"));
		expect(get("/demo/fail").header("X-Requested-With", "XMLHttpRequest"), fragment);
		expect(get("/demo/fail").header("x-flash-version", "32,0,0,0"), fragment);
	}

	@Test
	public void serviceExceptionKeepsItsMessageAndCode() throws Exception {
		// The hex string is sent as the code parameter, and both the message and the code are
		// expected back unchanged, with no cause section.
		expect(get("/demo/fail").param("code", "0x14040001"), allOf(containsString("业务失败 (0x14040001)"),
				not(containsString("Caused by"))));
	}
}
