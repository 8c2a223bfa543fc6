<#macro hello name>Hello from ${name}</#macro>
