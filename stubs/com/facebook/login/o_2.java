// Stand-in for the sign-in SDK's login request: its result bundle or error.
package com.facebook.login;

import android.os.Bundle;

public class o_2 {
    public Bundle result;
    public String error;
}
