/*
 * Supplies a TokenEnhancer that hands back each access token untouched and ignores the
 * authentication passed with it.
 */
package cn.garvovan.starter.oauth.common.configuration;

import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.TokenEnhancer;

/**
 * 描述： 原样返回 token，不做增强 <br/>
 */
public class StructureTokenEnhancer implements TokenEnhancer {

    @Override
    public OAuth2AccessToken enhance(OAuth2AccessToken accessToken, OAuth2Authentication authentication) {
        // The same instance comes back, so no additional information is put into the token.
        return accessToken;
    }
}
