package cn.garvovan.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleApplicationTests {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void userLogsInWithSpringBootSettings() {
        assertThat(rest.withBasicAuth("admin", "wrong").getForEntity("/user", Map.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(rest.withBasicAuth("admin", "admin").getForObject("/user", Map.class)).containsEntry("username", "admin");
    }
}
