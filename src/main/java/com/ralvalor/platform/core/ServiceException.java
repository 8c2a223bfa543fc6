/*
 * Carries an integer error code alongside the message and cause; callers build instances through
 * the static create factory.
 */
package com.ralvalor.platform.core;

/**
 * 业务异常, 带有错误代码
 * 
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int errCode;

	protected ServiceException(int errCode, String message, Throwable cause) {
		super(message, cause);
		this.errCode = errCode;
	}

	public static ServiceException create(int errCode, String message, Throwable cause) {
		return new ServiceException(errCode, message, cause);
	}

	/**
	 * 获取十六进制的错误代码, 如0x14040000
	 * @return 错误代码
	 */
	public String getErrCodeHexString() {
		// Pads to eight uppercase hex digits, so a code of 0x14040001 yields the string
		// 0x14040001.
		return String.format("0x%08X", errCode);
	}
}
