// Stand-in for the Meizu push SDK's event payload (com.meizu.cloud.pushsdk.c.c.b), which no registry serves.
package com.meizu.cloud.pushsdk.c.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class b {

    public final Map<String, Object> values = new LinkedHashMap<>();
}
