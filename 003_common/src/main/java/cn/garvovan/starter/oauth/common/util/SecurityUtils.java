package cn.garvovan.starter.oauth.common.util;

import cn.structured.security.entity.StructureAuthUser;

import com.alibaba.fastjson.JSON;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 描述： 获取用户信息工具 <br/>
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
     * 获取用户信息
     * @param authentication 自定义 principal
     * @param <T> 对应的 token里面构造的 principal类
     * @return the Object
     */
    @SuppressWarnings("unchecked")
    public static <T> T getUser(Authentication authentication) {
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return (T) authentication.getPrincipal();
    }

    /**
     * 获取用户信息
     * @param <T> 对应的 token里面构造的 principal类
     * @return Object
     */
    public static <T> T getUser() {
        return getUser(getAuthentication());
    }

    /**
     * 获取用户ID
     * @return Long
     */
    public static Long getUserId() {
        // Round-trips the principal through JSON so any principal object with matching fields maps
        // onto StructureAuthUser.
        StructureAuthUser structureAuthUser = JSON.parseObject(JSON.toJSONString(getUser()),StructureAuthUser.class);
        // A null id throws NullPointerException, and an id whose text is not an integer throws
        // NumberFormatException.
        return Long.parseLong(structureAuthUser.getId().toString());
    }

    private SecurityUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
