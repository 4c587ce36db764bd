/*
 * Keeps issued tokens in an in-memory map from token string to user. A token resolves only while
 * it is stored here and the token service does not find it expired. Issuing, refreshing and
 * clearing all go through this map, and expired entries are dropped lazily when they are read.
 */
package cn.garvovan.starter.jwt.service;

import cn.garvovan.starter.jwt.interfaces.ITokenService;
import cn.garvovan.starter.jwt.interfaces.ITokenStore;
import cn.structured.security.entity.StructureAuthUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultTokenStoreImpl implements ITokenStore {

    private final Map<String, StructureAuthUser> store = new ConcurrentHashMap<>();

    private final ITokenService tokenService;

    public DefaultTokenStoreImpl(ITokenService tokenService) {
        this.tokenService = tokenService;
    }

    @Override
    public StructureAuthUser getUser(String key) {
        // The null check comes first because ConcurrentHashMap rejects null keys.
        StructureAuthUser user = key == null ? null : store.get(key);
        if (user != null && tokenService.isTokenExpired(key)) {
            clearStore(key);
            return null;
        }
        return user;
    }

    @Override
    public String setUser(StructureAuthUser user) {
        String token = tokenService.generateToken(user);
        store.put(token, user);
        return token;
    }

    @Override
    public String refreshToken(String token) {
        StructureAuthUser user = getUser(token);
        if (user == null) {
            return null;
        }
        // The old token is removed before a new one is issued, so after a refresh only the new
        // token resolves the user.
        clearStore(token);
        return setUser(user);
    }

    @Override
    public void clearStore(String token) {
        store.remove(token);
    }
}
