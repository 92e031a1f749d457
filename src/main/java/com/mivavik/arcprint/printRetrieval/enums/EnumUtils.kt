/*
 * Maps print options to values. Sides and Colors use "Yes", "No" or "default" strings, with DUPLEX
 * and COLOR as "Yes". PrintAction uses integer codes 1 to 3.
 */
package com.mivavik.arcprint.printRetrieval.enums

class EnumUtils {
    enum class Sides(val value: String) {
        DEFAULT("default"),
        SIMPLEX("No"),
        DUPLEX("Yes")
    }

    enum class Colors(val value: String) {
        DEFAULT("default"),
        COLOR("Yes"),
        BW("No")
    }

    enum class PrintAction(val action: Int) {
        DELETE(1),
        PRINT(2),
        PRINT_DELETE(3)
    }
}
