// Stand-in for the Resonate (MetaRouter) analytics SDK, which no registry serves: the properties of
// a tracked event, a plain map.
package com.resonate.analytics;

import java.util.LinkedHashMap;

public class Properties extends LinkedHashMap<String, Object> {
}
