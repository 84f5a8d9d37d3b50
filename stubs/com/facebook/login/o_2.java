// Stand-in for the sign-in SDK's login request: the result bundle or the error it ended with.
package com.facebook.login;

import android.os.Bundle;

public class o_2 {
    public Bundle result;
    public String error;
}
