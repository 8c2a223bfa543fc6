/*
 * Spring calls the aware callback, which keeps the context in a static field so static code can
 * then look up beans by type without being a bean itself.
 */
package com.ralvalor.platform.core.spring;

import java.util.Collection;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 从Spring上下文中获取bean, 应用需将其注册为bean, 并在使用它的bean之前初始化
 * 
 */
public class SpringBeanUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		SpringBeanUtil.applicationContext = applicationContext;
	}

	/**
	 * 获取上下文中所有该类型的bean
	 * @param type bean类型
	 * @return 所有该类型的bean
	 */
	public static <T> Collection<T> getBeansOfType(Class<T> type) {
		// Only the bean instances are returned, without their names; called before the context is
		// set, this throws NullPointerException.
		return applicationContext.getBeansOfType(type).values();
	}
}
