// Stand-in for the Facebook Audience Network SDK (stubs/): no ad ever loads or shows.
package com.facebook.ads;

public class AdError {
}
