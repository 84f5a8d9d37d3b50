// Stand-in for the sign-in SDK's login handler: checks a result bundle and records the outcome.
package com.facebook.login;

import android.os.Bundle;

import com.facebook.p_2;
import com.facebook.s;
import com.facebook.w_2;

public class a_2 {
    public void i(Bundle bundle, o_2 request) {
        if (bundle.containsKey("error_code")) {
            throw new w_2(new s(bundle.getString("error_type"), bundle.getString("error_message"),
                    bundle.get("error_code")));
        }
        if (bundle.containsKey("error")) {
            throw new p_2(bundle.getString("error"));
        }
    }

    public void s(o_2 request, Bundle bundle, p_2 error) {
        request.result = bundle;
        request.error = error == null ? null : error.getMessage();
    }
}
