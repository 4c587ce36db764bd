/*
 * Integration tests against the running example app and a live Redis. They cover basic-auth login
 * with the configured user and handler timing logs. They also cover the token store's issue,
 * refresh, clear and expiry paths, exclusion between two lock instances, and reading a String user
 * id as a Long.
 */
package cn.garvovan.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.garvovan.starter.jwt.interfaces.ITokenService;
import cn.garvovan.starter.jwt.interfaces.ITokenStore;
import cn.garvovan.starter.jwt.service.DefaultTokenServiceImpl;
import cn.garvovan.starter.jwt.service.DefaultTokenStoreImpl;
import cn.garvovan.starter.oauth.common.util.SecurityUtils;
import cn.garvovan.starter.redis.lock.IDistributedLock;
import cn.garvovan.starter.redis.lock.RedisDistributedLock;
import cn.structured.security.entity.StructureAuthUser;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetailsService;

@ExtendWith(OutputCaptureExtension.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleApplicationTests {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private ITokenService tokenService;

    @Autowired
    private ITokenStore tokenStore;

    @Autowired
    private UserDetailsService userDetailsService;

    @Autowired
    private IDistributedLock distributedLock;

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Test
    void configuredUserLogsInAndHandlerIsLogged(CapturedOutput output) {
        // Only the configured admin/admin pair authenticates. A wrong password gets 401, and an
        // unknown name makes the user service throw its fixed message.
        assertThat(rest.withBasicAuth("admin", "wrong").getForEntity("/user", Map.class).getStatusCodeValue()).isEqualTo(401);
        assertThat(rest.withBasicAuth("admin", "admin").getForObject("/user", Map.class)).containsEntry("username", "admin");
        assertThatThrownBy(() -> userDetailsService.loadUserByUsername("nobody")).hasMessage("用户名密码错误！");
        // user() has no @AspectParamLog, so its log line carries no args part.
        assertThat(output).containsPattern("ExampleApplication.user\\(\\) took \\d+ ms");
    }

    @Test
    void tokenStoreKeepsRefreshesAndClearsUsers() {
        StructureAuthUser user = new StructureAuthUser();
        user.setId(7L);
        user.setUsername("tom");
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Sending the token with the Bearer prefix exercises getToken's prefix stripping.
        request.addHeader("Authorization", "Bearer " + tokenStore.setUser(user));
        String token = tokenService.getToken(request);
        assertThat(tokenStore.getUser(token)).isSameAs(user);
        // The store hands back the very instance it was given, while the JWT round trip turns the
        // Long 7 into an Integer 7.
        assertThat(tokenService.getUserInfoFromToken(token)).hasFieldOrPropertyWithValue("id", 7).hasFieldOrPropertyWithValue("username", "tom");
        String refreshed = tokenStore.refreshToken(token);
        assertThat(tokenStore.getUser(token)).isNull();
        assertThat(tokenStore.getUser(refreshed)).isSameAs(user);
        tokenStore.clearStore(refreshed);
        assertThat(tokenStore.getUser(refreshed)).isNull();
        // An expiration of -1 seconds puts exp before iat, so getUser finds the token expired,
        // drops it and returns null. The 32-character secret meets the HMAC key length.
        ITokenStore expiring = new DefaultTokenStoreImpl(new DefaultTokenServiceImpl("0123456789abcdef0123456789abcdef", -1));
        assertThat(expiring.getUser(expiring.setUser(user))).isNull();
    }

    @Test
    void lockRunsHandlerOnlyWhileFree(CapturedOutput output) {
        TestRestTemplate admin = rest.withBasicAuth("admin", "admin");
        assertThat(admin.getForObject("/lock?name=bob", String.class)).isEqualTo("locked by bob");
        // lock carries @AspectParamLog, so its argument list appears in the log line.
        assertThat(output).containsPattern("ExampleApplication.lock\\(..\\) args \\[bob] took \\d+ ms");
        IDistributedLock other = new RedisDistributedLock(redisTemplate);
        // A second RedisDistributedLock has its own random id, so it counts as a different holder.
        // The first request already released the key, so this single attempt succeeds.
        assertThat(other.lock("example", 5000L, 0)).isTrue();
        // The aspect cannot take the lock, so it skips the handler and returns null.
        assertThat(admin.getForObject("/lock?name=bob", String.class)).isNull();
        // The app's lock bean is not the holder, so the compare-and-delete script leaves the key
        // in place.
        assertThat(distributedLock.releaseLock("example")).isFalse();
        // Releasing as the holder frees the key for later requests.
        assertThat(other.releaseLock("example")).isTrue();
    }

    @Test
    void securityUtilsReadsUserIdAsLong() {
        StructureAuthUser user = new StructureAuthUser();
        user.setId("42");
        SecurityContextHolder.getContext().setAuthentication(new TestingAuthenticationToken(user, null));
        assertThat(SecurityUtils.getUserId()).isEqualTo(42L);
        // Clearing the context keeps this user from leaking into other tests on the same thread.
        SecurityContextHolder.clearContext();
    }
}
