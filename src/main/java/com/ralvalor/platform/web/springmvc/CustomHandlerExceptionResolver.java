/*
 * Handles controller exceptions by storing a "showST" flag and the exception as "ex" on the
 * request, logging it with its error code, then letting the parent resolver build the view. The
 * view name comes from request headers instead of exception mappings.
 */
package com.ralvalor.platform.web.springmvc;

import com.ralvalor.platform.core.ServiceException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

@Deprecated
public class CustomHandlerExceptionResolver extends
		SimpleMappingExceptionResolver {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	protected ModelAndView doResolveException(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, Object handler,
			Exception exception) {
		
		// Stored as the string "1" or "0"; subclasses change it by overriding isShowST.
		httpServletRequest.setAttribute("showST", isShowST() ? "1" : "0");
		
		if (!(exception instanceof ServiceException)) {
			// Any other exception is wrapped as a ServiceException with code 0x14040000, so the
			// error view always finds that type under "ex".
			httpServletRequest.setAttribute("ex", ServiceException.create(0x14040000, "未知异常", exception));
			logger.error("未知异常(错误代码：0x14040000)", exception);
		} else {
			ServiceException ex = (ServiceException) exception;
			httpServletRequest.setAttribute("ex", exception);
			logger.error(ex.getMessage() + "(错误代码：" + ex.getErrCodeHexString() + ")", exception);
		}
		
		// The parent calls determineViewName below to pick the view.
		return super.doResolveException(httpServletRequest, httpServletResponse,
				handler, exception);
	}

	@Override
	protected String determineViewName(Exception ex,
			HttpServletRequest request) {
		// Requests carrying a Flash version header or an XMLHttpRequest marker get
		// "/error/serviceException"; all others get "/error/serviceExceptionNormal".
		return ((StringUtils.isNotBlank(request.getHeader("x-flash-version"))) || ("XMLHttpRequest".equals(request.getHeader("x-requested-with"))))?"/error/serviceException":"/error/serviceExceptionNormal";
	}

	/**
	 * 子类实现, 表明是否显示异常的堆栈, 默认是true
	 * @return 是否显示异常的堆栈
	 */
	protected boolean isShowST() {
		return true;
	}

}
