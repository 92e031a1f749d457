/*
 * Wraps one ClsRequestQuote in a field named requestQuoteInfo.
 */
package com.mivavik.arcprint.models;

import java.io.Serializable;

public class ClsRequestQuoteIn implements Serializable {


    public ClsRequestQuote requestQuoteInfo;

}
