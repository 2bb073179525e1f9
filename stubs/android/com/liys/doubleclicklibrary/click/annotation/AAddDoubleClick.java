// 替代 DoubleClick (com.liys.doubleclicklibrary) 的注解：给某页面的若干控件加防重复点击
package com.liys.doubleclicklibrary.click.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AAddDoubleClick {
    Class<?> activity();

    int[] addIds();

    /**
     * {点击执行前的延迟 ms（0 为立即）, 该时长内的重复点击被丢弃 ms}
     */
    long[] times();
}
