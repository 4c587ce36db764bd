package cn.structured.security.entity;

import java.io.Serializable;

/**
 * Stand-in for the user entity of the author's library, which may not be used here.
 */
public class StructureAuthUser implements Serializable {

    private Object id;

    private String username;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
