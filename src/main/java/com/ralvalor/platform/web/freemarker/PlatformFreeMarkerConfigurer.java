/*
 * Extends Spring's FreeMarker configurer so templates can also be found on the classpath, each
 * FreemarkerTemplateModel bean becomes a shared variable under its own name, and each
 * IAutoImportFtlProvider bean contributes an auto-import and parameters. The merged parameters are
 * stored as the "macro_params" custom attribute, which RichFreeMarkerView copies in its own
 * initialisation, so this configurer must be initialised before those views.
 */
package com.ralvalor.platform.web.freemarker;

import com.ralvalor.platform.core.spring.SpringBeanUtil;
import com.ralvalor.platform.web.freemarker.template.ClassPathTemplateLoader;
import com.ralvalor.platform.web.freemarker.template.FreemarkerTemplateModel;
import com.ralvalor.platform.web.springmvc.IAutoImportFtlProvider;

import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

public class PlatformFreeMarkerConfigurer extends FreeMarkerConfigurer {

	@Override
	protected void postProcessTemplateLoaders(
			List<TemplateLoader> templateLoaders) {
		// The classpath loader is appended after the parent's loaders, so it is consulted only for
		// names they cannot resolve.
		super.postProcessTemplateLoaders(templateLoaders);
		// 添加通过classpath加载模板的loader
		templateLoaders.add(new ClassPathTemplateLoader());
	}

	/**
	 * 注册所有自定义指令，并处理需要自动加载的ftl
	 */
	@Override
	public void afterPropertiesSet() throws IOException, TemplateException {
		// 执行父类方法
		super.afterPropertiesSet();
		
		Configuration config = getConfiguration();
		
		// 自定义指令
		for (FreemarkerTemplateModel fftm : SpringBeanUtil
				.getBeansOfType(FreemarkerTemplateModel.class)) {
			// Two directives with the same name leave only the last one registered.
			config.setSharedVariable(fftm.getName(), fftm);
		}

		// 需要自动加载的ftl和参数
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		
		for (IAutoImportFtlProvider autoImportFtl : SpringBeanUtil.getBeansOfType(IAutoImportFtlProvider.class)) {
			if (autoImportFtl.getParams() != null) {
				// Parameters from all providers share one map, so a later provider overwrites an
				// earlier provider's value for the same key.
				params.putAll(autoImportFtl.getParams());
      }
			
			// A provider missing a namespace or a template still contributes its parameters but no
			// auto-import.
			if (StringUtils.isNotBlank(autoImportFtl.getNameSpace())
					&& StringUtils.isNotBlank(autoImportFtl.getTemplate())) {
				config.addAutoImport(autoImportFtl.getNameSpace(), autoImportFtl.getTemplate());
			}
		}
		
		config.setCustomAttribute("macro_params", params);
	}
}
