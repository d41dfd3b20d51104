package com.selritor;

import net.neoforged.fml.common.Mod;

/**
 * Mod entry point; the actual changes are applied by the mixins.
 */
@Mod(AstralSorcerySelriTor.MOD_ID)
public class AstralSorcerySelriTor {

    /**
     * Must equal the modId declared in the mod metadata file.
     */
    public static final String MOD_ID = "astralsorcery_true_skies";
}
