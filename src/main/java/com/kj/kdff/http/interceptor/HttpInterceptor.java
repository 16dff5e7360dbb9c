/*
 * Hook that takes an InterceptEntity and returns replacement values, or null to keep them.
 */
package com.kj.kdff.http.interceptor;

import com.kj.kdff.http.model.InterceptEntity;

public interface HttpInterceptor {

    InterceptEntity intercept(InterceptEntity entity);
}
