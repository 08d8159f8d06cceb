/*
 * Static Gson helpers that turn a JSON body into a BaseModel subclass or a list of them, with a
 * new Gson for each call.
 */
package com.drasato.llxue.common.net;

import com.google.gson.Gson;
import com.drasato.llxue.common.utils.DateUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel {

    /**
     * 将Json解析成相应的映射对象
     */
    public static <T extends BaseModel> T get(Class<T> clazz, String body) {
        T result = null;
        Gson gson = new Gson();
        // 反序列化
        result = gson.fromJson(body, clazz);
        return result;
    }

    /**
     * 将Json数组解析成相应的映射对象列表
     */
    public static <T extends BaseModel> List<T> getList(Type type, String body) {
        // When DateUtil.isNotEmpty rejects the body, an empty list comes back instead of null;
        // type must describe the list itself, such as one from a Gson TypeToken.
        if (!DateUtil.isNotEmpty(body)) {
            return new ArrayList<T>();
        }
        List<T> result = null;
        Gson gson = new Gson();
        // 反序列化
        result = gson.fromJson(body, type);
        return result;
    }

}
