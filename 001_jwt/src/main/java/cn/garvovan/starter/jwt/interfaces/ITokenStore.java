/*
 * Keeps users under token keys: storing a user returns a key, which can later be refreshed, looked
 * up or cleared.
 */
package cn.garvovan.starter.jwt.interfaces;

import cn.structured.security.entity.StructureAuthUser;

public interface ITokenStore {

    StructureAuthUser getUser(String key);

    String setUser(StructureAuthUser user);

    String refreshToken(String token);

    void clearStore(String token);
}
