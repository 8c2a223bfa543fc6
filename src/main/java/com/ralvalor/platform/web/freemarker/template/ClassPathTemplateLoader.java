/*
 * Resolves a template name to a URL by asking the thread context class loader, then this class's
 * loader, then repeating both with a leading slash.
 */
package com.ralvalor.platform.web.freemarker.template;

import freemarker.cache.URLTemplateLoader;

import java.net.URL;

/**
 * 模板文件加载器, 支持从classpath路径加载jar中的模板文件
 * 
 */
public class ClassPathTemplateLoader extends URLTemplateLoader {

    @Override
    protected URL getURL(String name) {
        return getResource(name);
    }

    public URL getResource(String name) {
        // 1. 获取线程上下文的加载器
        URL url = Thread.currentThread().getContextClassLoader().getResource(name);

        // 2. 获取加载这个类的加载器
        if (url == null) {
            url = getClass().getClassLoader().getResource(name);
        }

        // 3. 前面加'/'
        if (url == null && name != null && (name.length() == 0 || name.charAt(0) != '/')) {
            return getResource('/' + name);
        }
        return url;
    }
}
