// Stands for an emptied merged class (BiometricPrompt.PromptInfo with its fields stripped, AppDatabase.Companion).
package e2;

public final class h_2 {
}
