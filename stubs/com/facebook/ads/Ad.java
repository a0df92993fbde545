package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, which no registry here serves: ad services are not rebuilt. */
public interface Ad {
}
