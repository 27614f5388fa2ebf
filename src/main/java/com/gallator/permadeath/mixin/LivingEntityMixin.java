/*
 * Hooks the start of two methods of class_1309, onDeath and tryUseTotem, and acts only when the
 * instance is a class_3222 and method_37908().field_9236 is false. On death it passes the player
 * and damage source to DeathHandler.onPlayerDeath. Before the totem method runs it asks
 * Rules.totemShouldFail and, if that holds, logs, messages the player and forces a false result.
 */
package com.gallator.permadeath.mixin;

import com.gallator.permadeath.DeathHandler;
import com.gallator.permadeath.PermadeathMod;
import com.gallator.permadeath.Rules;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "onDeath", at = @At("HEAD"))
    private void permadeath$onDeath(class_1282 source, CallbackInfo ci) {
        // The cast through Object is needed because the compiler treats the mixin type as
        // unrelated to class_1309.
        class_1309 self = (class_1309) (Object) this;
        if (self.method_37908().field_9236) return;
        if (self instanceof class_3222 sp) {
            // Catching Throwable keeps a handler failure from escaping, so the rest of onDeath
            // still runs.
            try { DeathHandler.onPlayerDeath(sp, source); }
            catch (Throwable t) { PermadeathMod.LOGGER.error("Error en el manejador de muerte", t); }
        }
    }

    // Intercepta ANTES de que el juego evalúe el tótem.
    // Si la regla de fallo aplica, cancelamos el evento con return false.
    @Inject(method = "tryUseTotem", at = @At("HEAD"), cancellable = true)
    private void permadeath$totemCanFail(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_37908().field_9236) return;
        if (self instanceof class_3222 sp) {
            if (Rules.totemShouldFail(sp)) {
                PermadeathMod.LOGGER.info("El tótem de " + sp.method_7334().getName() + " falló");
                sp.method_43496(
                    class_2561.method_43470("§c§l¡TU TÓTEM HA FALLADO!").method_27692(class_124.field_1061)
                );
                // Setting a return value cancels the method at its start, so its own logic is
                // skipped and callers get false.
                cir.setReturnValue(false);
            }
        }
    }
}
