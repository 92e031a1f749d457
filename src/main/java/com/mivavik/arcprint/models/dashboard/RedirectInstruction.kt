/*
 * Declares an empty class with no properties or behaviour.
 */
package com.mivavik.arcprint.models.dashboard

class RedirectInstruction
