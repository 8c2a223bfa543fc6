package com.ralvalor.platform.web.freemarker.template;

import freemarker.template.TemplateDirectiveModel;

/**
 * Freemarker自定义指令, 所有自定义指令都应该实现该接口
 * 
 */
public interface FreemarkerTemplateModel extends TemplateDirectiveModel {

	/**
	 * 获取自定义指令名称
	 * @return 指令名称
	 */
	public String getName();
}
