package cn.garvovan.starter.oauth.resource.util;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Security 工具类
 */
public final class SecurityUtils {

	/**
	 * 获取 Authentication
	 *
	 * @return Authentication
	 */
	public static Authentication getAuthentication() {
		return SecurityContextHolder.getContext().getAuthentication();
	}

	/**
	 * 获取用户
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getUser(final Authentication authentication) {
		// Throws NullPointerException when the context holds no authentication.
		// The cast is unchecked, so a wrong T fails only where the caller uses the result, with
		// ClassCastException.
		return (T) authentication.getPrincipal();
	}

	/**
	 * 获取当前用户
	 */
	public static <T> T getUser() {
		return getUser(getAuthentication());
	}

	private SecurityUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
