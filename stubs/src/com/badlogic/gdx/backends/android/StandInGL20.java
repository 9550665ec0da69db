// Stand-in GL20 for the stand-in Android backend: draws nothing, answers only what libGDX needs.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every call is a no-op except: glCreateShader, glCreateProgram and glGen* give new ids, shaders
 * compile and programs link (GL_TRUE), the maximum texture size is 4096, strings are never null;
 * everything else answers 0 or false.
 */
final class StandInGL20 {
    private StandInGL20() {
    }

    static GL20 create() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
                case "glGenFramebuffer": case "glGenRenderbuffer":
                    return ids.incrementAndGet();
                case "glGetShaderiv":
                    put(args[2], (Integer) args[1] == GL20.GL_COMPILE_STATUS ? GL20.GL_TRUE : 0);
                    return null;
                case "glGetProgramiv":
                    put(args[2], (Integer) args[1] == GL20.GL_LINK_STATUS ? GL20.GL_TRUE : 0);
                    return null;
                case "glGetIntegerv":
                    // Only the maximum texture size is answered; every other glGetIntegerv query
                    // reads 0, unlike a real GL context.
                    put(args[1], (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
            }
            Class<?> type = method.getReturnType();
            if (type == String.class) return "";
            if (type == int.class) return 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            return null;
        });
    }

    private static void put(Object buffer, int value) {
        IntBuffer ints = (IntBuffer) buffer;
        ints.put(ints.position(), value);
    }
}
