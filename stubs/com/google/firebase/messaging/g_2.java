// Stand-in for the messaging service: keeps each handled intent's extras.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final List<Bundle> received = new ArrayList<>();

    public void handleIntent(Intent intent) {
        received.add(intent.getExtras());
    }
}
