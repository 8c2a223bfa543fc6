package com.ralvalor.platform.web.springmvc;

import java.util.Map;

/**
 * <p>
 * 自动引入的Freemarker模板的提供者,所有需要自动加载的模板都应该实现该接口<br />
 * 该接口会返回自动加载的模板的命名空间,模板的路径,以及,需要导出为变量的参数<br />
 * 
 */
public interface IAutoImportFtlProvider {

	/**
	 * 获取加载的模板文件的参数,一般情况下,会把参数导出为变量供其它自定义指令使用
	 */
	public Map<String, Object> getParams();

	/**
	 * 获取需要自动加载的模板的命名空间
	 */
	public String getNameSpace();

	/**
	 * 获取自动加载的模板
	 */
	public String getTemplate();

}
