/*
 * Provides two demo endpoints: one renders the page view with a text attribute, and the other
 * always throws so that the exception resolver's output can be exercised.
 */
package com.ralvalor.platform.web.example;

import com.ralvalor.platform.core.ServiceException;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class ExampleController {

	@GetMapping("/page")
	public String page(@RequestParam(defaultValue = "hello") String text, Model model) {
		// When no text parameter is sent, hello is placed in the model.
		model.addAttribute("text", text);
		return "page";
	}

	/**
	 * 有code参数时抛出带该错误代码的ServiceException, 否则抛出未知异常
	 */
	@GetMapping("/fail")
	public String fail(@RequestParam(required = false) Integer code) {
		// A null code means no parameter was sent, so the non-service exception path is taken.
		if (code != null) {
			throw ServiceException.create(code, "业务失败", null);
		}
		throw new IllegalStateException("example failure");
	}
}
