// Stand-in for the sign-in SDK's web login handler: records a result bundle or an error.
package com.facebook.login;

import android.os.Bundle;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class v_2 extends a_2 {
    public void r(Bundle bundle, o_2 request) {
        request.result = bundle;
    }

    public void q(o_2 request, String type, String description, String code) {
        request.error = Stream.of(type, description, code).filter(Objects::nonNull).collect(Collectors.joining(" "));
    }
}
