/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.mivavik.arcprint.printRetrieval.callbacks

interface PrintRetrievalCallback {}
