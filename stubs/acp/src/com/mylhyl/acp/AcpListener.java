// Stand-in for the Acp library listener AcpListener (not the library's code).
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
