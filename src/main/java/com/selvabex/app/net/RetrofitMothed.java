/*
 * Builds a SOAP envelope whose body carries only a readnotice request with the given type, then
 * sends it asynchronously and passes the parsed reply to the callback.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.request.ReadNoticeReq;

import retrofit2.Callback;

public class  RetrofitMothed {
    public static void readRedNum(String type, Callback<ResEnv> callback){
        ReqEnv env=new ReqEnv();
        ReqBody body=new ReqBody();
        ReadNoticeReq req=new ReadNoticeReq();
        req.type=type;
        body.readnotice=req;
        env.body=body;
        RetrofitGenerator.getWeatherInterfaceApi().read_notice(env).enqueue(callback);

    }
}
