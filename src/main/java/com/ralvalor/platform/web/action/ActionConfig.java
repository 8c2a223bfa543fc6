package com.ralvalor.platform.web.action;

import java.util.Properties;

/**
 * <p>
 * Action主配置类,包含各种配置信息的类,例如异常捕获映射等
 */
public class ActionConfig {
    /**
     * Shared instance with public setters, so a change made through it is seen by every user of
     * DEFAULT_CONFIG.
     */
    public static final ActionConfig DEFAULT_CONFIG = new ActionConfig();

    /**
     * Stack traces are shown unless turned off. exceptionMappings stays null until it is set.
     */
    private boolean showST = true;

    private Properties exceptionMappings;

    public boolean isShowST() {
        return showST;
    }

    public void setShowST(boolean showST) {
        this.showST = showST;
    }

    public Properties getExceptionMappings() {
        return exceptionMappings;
    }

    /**
     * 设置异常以及与之对应的页面
     *
     * @param exceptionMappings 异常对应的页面，如以下格式：
     * <p>
     * 	table  参数错误
     * 	page1  权限错误
     * 	page2  某异常
     * 	index  未知异常
     * </p>
     */
    public void setExceptionMappings(Properties exceptionMappings) {
        this.exceptionMappings = exceptionMappings;
    }

}
