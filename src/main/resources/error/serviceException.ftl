<#ftl output_format="HTML">
<div class="error">
<p>${ex.message!} (${ex.errCodeHexString})</p>
<#if showST == "1">
<pre>${ex}
<#list ex.stackTrace as st>	at ${st}
</#list><#if ex.cause??>Caused by: ${ex.cause}
<#list ex.cause.stackTrace as st>	at ${st}
</#list></#if></pre>
</#if>
</div>
