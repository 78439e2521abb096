// Stand-in for the Acp library class AcpOptions (not the library's code): the permissions to ask.
package com.mylhyl.acp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AcpOptions {
    final List<String> permissions;

    private AcpOptions(Set<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public static class Builder {
        private final Set<String> permissions = new LinkedHashSet<>();

        /** Adds to the permissions of earlier calls, so a chain asks for all of them. */
        public Builder setPermissions(String... permissions) {
            for (String permission : permissions) {
                this.permissions.add(permission);
            }
            return this;
        }

        /** The stand-in shows no "go to settings" dialog, so the dialog texts are not kept. */
        public Builder setDeniedMessage(String deniedMessage) {
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtn) {
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingBtn) {
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
