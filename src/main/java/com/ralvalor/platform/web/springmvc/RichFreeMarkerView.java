/*
 * FreeMarker view that adds to each model the context path as "base", a fixed "themes" value, the
 * "moreQueryOpened" request parameter, and a copy of the "macro_params" map set up by
 * PlatformFreeMarkerConfigurer.
 */
package com.ralvalor.platform.web.springmvc;

import freemarker.template.Configuration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.view.freemarker.FreeMarkerView;

/**
 * 扩展的{@code FreeMarkerView},在模板中暴露了上下文路径base、主题themes以及自动引入模板的参数等。
 * 
 */
public class RichFreeMarkerView extends FreeMarkerView {

    public static final String CONTEXT_PATH = "base";

    private Map<String, Object> params = Collections.emptyMap();


    public RichFreeMarkerView() {
        super();
    }

    /**
     * 暴露上下文路径base、主题themes、moreQueryOpened请求参数以及自动引入模板的参数
     */
    @Override
    protected void exposeHelpers(Map<String, Object> model, HttpServletRequest request) throws Exception {
        super.exposeHelpers(model, request);

        model.put(CONTEXT_PATH, request.getContextPath());
        model.put("themes", "default");
        model.put("moreQueryOpened", request.getParameter("moreQueryOpened"));

        // Added last, so an auto-import parameter named base, themes or moreQueryOpened replaces
        // those values.
        model.putAll(params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        // 取出配置中自动引入模板的参数（macro_params）
        Configuration cfg = getConfiguration();
        // Copied once at initialisation, so later changes to the attribute are not seen; the
        // attribute must already exist, since passing null to the LinkedHashMap constructor
        // throws.
        params = new LinkedHashMap<String, Object>((Map<String, Object>) cfg.getCustomAttribute("macro_params"));
    }
}
