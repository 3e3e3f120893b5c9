// Compile-only stand-in for a Yandex Mobile Ads internal (obfuscated name); no app job reaches it.
package com.monetization.ads.mediation.banner;

public class d_2 {
}
