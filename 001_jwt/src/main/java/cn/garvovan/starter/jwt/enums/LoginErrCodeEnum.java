/*
 * Lists the ways a login can fail, each holding a code and a user-facing message that callers read
 * through the getters.
 */
package cn.garvovan.starter.jwt.enums;

public enum LoginErrCodeEnum {
    USER_PASSWORD_ERR("", "用户名密码错误！"),
    USER_DISABLED("", "用户失效！"),
    USER_LOCKED_ERR("", "用户锁定！");

    private String code;

    private String msg;

    public String getCode(){
        return code;
    }

    public String getMsg() {
        return msg;
    }

    LoginErrCodeEnum(String code, String msg){
        this.code = code;
        this.msg = msg;
    }
}
