package com.oblatix.net;

import com.oblatix.bean.net.Token;
import com.oblatix.util.SettingPreferences;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches and stores an app token before a request when none is stored yet.
 */
public class TokenHelp {

    /**
     * hasToken is checked once, when the chain is built, not again when it is subscribed.
     */
    public static <T> Observable<T> checkToken(final Observable<T> request) {
        if (SettingPreferences.hasToken()) {
            return request;
        }
        // The request is subscribed only after the fetched token is saved, so it can carry that
        // token. A failed fetch fails the request as well.
        return APIManager.getInstance().getBaseApi()
                .getToken(Constants.CLIENT_ID, Constants.CLIENT_SECRET, Constants.TOKEN_TYPE, System.currentTimeMillis())
                .map(new ResultFunc<Token>())
                .flatMap(new Func1<Token, Observable<T>>() {
                    @Override
                    public Observable<T> call(Token token) {
                        SettingPreferences.saveToken(token.getToken());
                        return request;
                    }
                });
    }
}
