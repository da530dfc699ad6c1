package com.torravio.medievaldimension.entity;

/**
 * Implemented by entities that have a numbered variant.
 */
public interface VariantEntity {
    /**
     * PeasantEntity keeps this between 0 and VARIANTS - 1.
     */
    int getVariant();
}
