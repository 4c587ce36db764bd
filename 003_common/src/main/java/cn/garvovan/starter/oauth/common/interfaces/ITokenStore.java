package cn.garvovan.starter.oauth.common.interfaces;

import cn.structured.security.entity.StructureAuthUser;

/**
 * 描述： oauth token 操作类 <br/>
 */
public interface ITokenStore {

    /**
     *  token获取用户信息
     * @param accessToken
     * @return StructureAuthUser
     */
    StructureAuthUser getUser(String accessToken);

    /**
     *  存入用户信息
     * @param authUser
     * @return token
     */
    String setUser(StructureAuthUser authUser);

    /**
     * 更新token
     * @param oldToken
     * @return newToken
     */
    String refreshToken(String oldToken);

    /**
     * 清除当前缓存用户数据
     * @param token
     */
    void clearStore(String token);
}
