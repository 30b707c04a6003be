package com.garbeza.magiccall.Utils;

/**
 * The older name of {@link UnsafeOkHttpClient}, kept for the callers that use it.
 */
public class CalloGetUnsafeOkHttpClient extends UnsafeOkHttpClient {
}
