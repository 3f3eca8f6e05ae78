/*
 * Declares an empty final class that has no fields and no methods.
 */
package com.valvinor.capsule;

public final class FindIndexFragment$$ExternalSyntheticBackport0 {
}
