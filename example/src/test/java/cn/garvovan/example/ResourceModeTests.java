/*
 * Runs the app under the "resource" profile, where requests authenticate with OAuth2 bearer tokens
 * looked up in Redis. A token is stored directly into Redis and then used to fetch /user. Requests
 * to /user without a token are refused, while /lock stays open.
 */
package cn.garvovan.example;

import static org.assertj.core.api.Assertions.assertThat;

import cn.structured.security.entity.StructureAuthUser;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.oauth2.common.DefaultOAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;
import org.springframework.test.context.ActiveProfiles;

@ActiveProfiles("resource")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ResourceModeTests {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private RedisConnectionFactory redisConnectionFactory;

    @Test
    void redisTokenForClientIdAuthenticates() {
        StructureAuthUser user = new StructureAuthUser();
        user.setUsername("tom");
        // The request names resource id "example" and is marked approved, so this server accepts
        // the stored authentication.
        OAuth2Request request = new OAuth2Request(null, "client", null, true, null, Collections.singleton("example"), null, null, null);
        // This token can be found only if the app's token store is Redis-backed over the same
        // connection, so the profile's jwt property is not "true".
        new RedisTokenStore(redisConnectionFactory).storeAccessToken(new DefaultOAuth2AccessToken("example-token"),
                new OAuth2Authentication(request, new TestingAuthenticationToken(user, null, "ROLE_USER")));
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth("example-token");
        assertThat(rest.exchange("/user", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody()).contains("\"username\":\"tom\"");
        // Without a bearer token, /user is refused with 401.
        assertThat(rest.getForEntity("/user", String.class).getStatusCodeValue()).isEqualTo(401);
        // /lock needs no token in this profile, and with the lock free it runs the handler.
        assertThat(rest.getForObject("/lock?name=bob", String.class)).isEqualTo("locked by bob");
    }
}
