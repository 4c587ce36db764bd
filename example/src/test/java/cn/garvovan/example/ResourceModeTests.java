package cn.garvovan.example;

import static org.assertj.core.api.Assertions.assertThat;

import cn.structured.security.entity.StructureAuthUser;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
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
        user.setId(3L);
        user.setUsername("tom");
        store("example-token", "example", user);
        store("other-token", "other", user);
        assertThat(getUser("example-token").getBody()).containsEntry("username", "tom");
        assertThat(getUser("other-token").getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
        assertThat(rest.getForEntity("/user", Map.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(rest.getForObject("/lock?name=bob", String.class)).isEqualTo("locked by bob");
    }

    private void store(String token, String resourceId, StructureAuthUser user) {
        OAuth2Request request = new OAuth2Request(null, "client", null, true, null, Collections.singleton(resourceId), null, null, null);
        new RedisTokenStore(redisConnectionFactory).storeAccessToken(new DefaultOAuth2AccessToken(token),
                new OAuth2Authentication(request, new UsernamePasswordAuthenticationToken(user, null, Collections.emptyList())));
    }

    private ResponseEntity<Map> getUser(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(token);
        return rest.exchange("/user", HttpMethod.GET, new HttpEntity<>(headers), Map.class);
    }
}
