/*
 * Around advice that times a join point and logs its short signature and the elapsed milliseconds.
 * It adds the argument array only when the method carries @AspectParamLog.
 */
package cn.garvovan.starter.log.aspect;

import cn.garvovan.starter.log.anno.AspectParamLog;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebLogAspect {

    private static final Logger log = LoggerFactory.getLogger(WebLogAspect.class);

    public Object around(ProceedingJoinPoint point) throws Throwable {
        long start = System.currentTimeMillis();
        try {
            return point.proceed();
        } finally {
            // Logging sits in finally, so calls that throw are timed and logged too.
            MethodSignature signature = (MethodSignature) point.getSignature();
            String args = signature.getMethod().isAnnotationPresent(AspectParamLog.class) ? " args " + Arrays.toString(point.getArgs()) : "";
            log.info("{}{} took {} ms", signature.toShortString(), args, System.currentTimeMillis() - start);
        }
    }
}
